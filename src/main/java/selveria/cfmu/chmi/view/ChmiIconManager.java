package selveria.cfmu.chmi.view;

import java.awt.image.BufferedImage;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

import javax.swing.ImageIcon;

/**
 * Loads the icons of the program from the class path, once each. An icon whose image is missing
 * is a blank (transparent) 16x16 placeholder.
 */
public final class ChmiIconManager {

    private static final Map<String, ImageIcon> ICONS = new HashMap<String, ImageIcon>();

    private ChmiIconManager() {
    }

    /**
     * @param path the class path resource of the image, e.g. "/selveria/cfmu/chmi/view/icon/env.gif"
     * @return the icon, or a blank placeholder when the image is missing
     */
    public static synchronized ImageIcon getIcon(String path) {
        ImageIcon icon = ICONS.get(path);
        if (icon == null) {
            // A path starting with "/" is read from the class path root, any other path relative
            // to this package.
            URL url = ChmiIconManager.class.getResource(path);
            icon = url != null ? new ImageIcon(url)
                    : new ImageIcon(new BufferedImage(16, 16, BufferedImage.TYPE_INT_ARGB), path);
            // The placeholder is cached too, so a missing image is looked up only once.
            ICONS.put(path, icon);
        }
        return icon;
    }
}

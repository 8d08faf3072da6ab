package selveria.cfmu.cua.domain.env.pt;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/**
 * Tests that a plain point and each point kind, and their states, are told apart by their class.
 */
public class PointDiscriminatorTest {

    @Test
    public void plainPointAndKindsAreToldApart() {
        // A plain Point or PointState has a discriminator of its own, separate from those of its
        // subclasses.
        assertEquals(Point.Discriminator._env_pt_Point, Point.discriminator(new Point()));
        assertEquals(Point.Discriminator._env_pt_TerPoint, Point.discriminator(new TerPoint()));
        assertEquals(PointState.Discriminator._env_pt_PointState, PointState.discriminator(new PointState()));
        assertEquals(PointState.Discriminator._env_pt_NvaPointState, PointState.discriminator(new NvaPointState()));
    }
}

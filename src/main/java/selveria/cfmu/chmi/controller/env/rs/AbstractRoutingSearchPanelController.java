/*
 * Runs a live search over routing sequences, driven by a row of search text fields; subclasses
 * supply the sequences and one storage key per field. initPanel attaches two listeners to each
 * field's document. A shared one reruns the search and writes the result string into the panel's
 * result label. A per-field one saves that field's text in the EnvNonTemporalFieldStorer singleton
 * under the key at the same index. fillOrEmptyPanel reads those stored texts back, so field
 * contents survive a change of the displayed state. getNonTemporalFieldKeys must have at least as
 * many entries as there are search fields.
 */
package selveria.cfmu.chmi.controller.env.rs;

import selveria.cfmu.airspace.iem.RestrictionHeader;
import selveria.cfmu.chmi.controller.UIControllerStub;
import selveria.cfmu.chmi.controller.env.EnvNonTemporalFieldStorer;
import selveria.cfmu.chmi.controller.env.EnvObjectPanelController;
import selveria.cfmu.chmi.view.env.rs.SearchPanel;
import selveria.cfmu.chmi.view.env.rs.SearchablePanel;
import selveria.cfmu.cua.domain.env.rs.AbstractRestriction;
import selveria.cfmu.cua.domain.env.rs.AbstractRestrictionState;
import selveria.cfmu.cua.domain.env.rs.RoutingSequence;

import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.text.BadLocationException;

import org.apache.log4j.Logger;

public abstract class AbstractRoutingSearchPanelController<P extends SearchablePanel, R extends AbstractRestrictionState> extends EnvObjectPanelController<AbstractRestriction, RestrictionHeader, AbstractRestrictionState, UIControllerStub> {

    /**
     * One instance is shared by all search fields, so an edit in any field reruns the search over
     * every field.
     */
    private DocumentListener documentListener;

    /**
     * Always returns false. Because setText fires document events, restoring each field also
     * reruns the search and writes the same text back to the storer.
     */
    protected boolean fillOrEmptyPanel() {

        // restore content in search text fields from the non-temporal field storer
        EnvNonTemporalFieldStorer storer = EnvNonTemporalFieldStorer.getInstance();
        for (int i = 0; i < this.getCastedSubPanel().getSearchPanel().getSearchTextFields().length; i++) {
            // Field i is restored from the key at index i, the same key its storing listener
            // writes to.
            this.getCastedSubPanel().getSearchPanel().getSearchTextFields()[i].setText(storer.getField(this.getNonTemporalFieldKeys()[i]));
        }
        return false;
    }

    public void refreshDetailViewState() {
        // nothing to do
    }

    protected void initPanel() {

        this.documentListener = new DocumentListener() {

            public void changedUpdate(DocumentEvent e) {
                // Every kind of document change recomputes the full result string and replaces the
                // label text.
                AbstractRoutingSearchPanelController.this.updateResultInUI(AbstractRoutingSearchPanelController.this.search());
            }

            public void insertUpdate(DocumentEvent e) {
                AbstractRoutingSearchPanelController.this.updateResultInUI(AbstractRoutingSearchPanelController.this.search());
            }

            public void removeUpdate(DocumentEvent e) {
                AbstractRoutingSearchPanelController.this.updateResultInUI(AbstractRoutingSearchPanelController.this.search());
            }
        };
        SearchPanel panel = this.getCastedSubPanel().getSearchPanel();
        for (int i = 0; i < this.getCastedSubPanel().getSearchPanel().getSearchTextFields().length; i++) {
            panel.getSearchTextFields()[i].getDocument().addDocumentListener(this.documentListener);
        }

        // The second pass pairs each field with its own storing listener keyed by the same index
        // as in fillOrEmptyPanel.
        for (int i = 0; i < this.getCastedSubPanel().getSearchPanel().getSearchTextFields().length; i++) {
            panel.getSearchTextFields()[i].getDocument().addDocumentListener(new StoringDocumentListener(this.getNonTemporalFieldKeys()[i]));
        }
    }

    /**
     * Collects each field's trimmed text in field order and passes it with the subclass's
     * sequences to getResultString.
     */
    private String search() {
        SearchPanel panel = this.getCastedSubPanel().getSearchPanel();
        String[] idTextFieldsContent = new String[this.getCastedSubPanel().getSearchPanel().getSearchTextFields().length];
        for (int i = 0; i < this.getCastedSubPanel().getSearchPanel().getSearchTextFields().length; i++) {
            idTextFieldsContent[i] = panel.getSearchTextFields()[i].getText().trim();
        }

        RoutingSequence[] sequences = this.getRoutingSequences();
        return this.getResultString(sequences, idTextFieldsContent);
    }

    /**
     * Overridable hook; by default RoutingElementHelper searches the sequences using the field
     * contents.
     */
    protected String getResultString(RoutingSequence[] sequences, String[] idTextFieldsContent) {
        return RoutingElementHelper.searchInFlowRoutingSequences(sequences, idTextFieldsContent);
    }


    protected void updateResultInUI(String resultString) {
        this.getCastedSubPanel().getSearchPanel().getResultLabel().setText(resultString);
    }

    protected P getCastedSubPanel() {
        // Unchecked cast: getSubPanel must return an instance of P, or the failure only shows when
        // the panel is used.
        return (P) this.getSubPanel();
    }

    protected void registerPopupActionsForComponents() {
    }


    /**
     * Keeps the storer in step with one field, writing that field's whole text under its key on
     * every document change.
     */
    private class StoringDocumentListener implements DocumentListener {

        private String fieldKey;

        protected StoringDocumentListener(String fieldKey) {
            this.fieldKey = fieldKey;
        }

        private void store(DocumentEvent e) {
            try {
                // Stores the untrimmed text, unlike search, which trims before searching.
                EnvNonTemporalFieldStorer.getInstance().putField(this.fieldKey, e.getDocument().getText(0, e.getDocument().getLength()));
            } catch (BadLocationException e1) {
                // On BadLocationException the failure is logged at debug level and nothing is
                // stored for this change.
                Logger.getLogger(AbstractRoutingSearchPanelController.StoringDocumentListener.class).debug(e1);
            }
        }

        public void changedUpdate(DocumentEvent e) {
            this.store(e);
        }

        public void insertUpdate(DocumentEvent e) {
            this.store(e);
        }

        public void removeUpdate(DocumentEvent e) {
            this.store(e);
        }
    }

    /**
     * Supplies the sequences searched on every field change.
     */
    protected abstract RoutingSequence[] getRoutingSequences();

    /**
     * Storage keys matched to the search fields by index.
     */
    protected abstract String[] getNonTemporalFieldKeys();
}

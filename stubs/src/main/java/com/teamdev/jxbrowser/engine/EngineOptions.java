package com.teamdev.jxbrowser.engine;

/**
 * STAND-IN for the commercial JxBrowser library, which is not served: only the members the program calls.
 * The options an engine is created with: its rendering mode.
 */
public final class EngineOptions {

    private final RenderingMode _renderingMode;

    private EngineOptions(RenderingMode renderingMode) {
        _renderingMode = renderingMode;
    }

    /**
     * @param renderingMode how the browsers render
     * @return a builder of options
     */
    public static Builder newBuilder(RenderingMode renderingMode) {
        return new Builder(renderingMode);
    }

    /** Builder of EngineOptions. */
    public static final class Builder {
        private final RenderingMode _renderingMode;

        /**
         * Unlike JxBrowser's, this builder sets only the rendering mode.
         */
        private Builder(RenderingMode renderingMode) {
            _renderingMode = renderingMode;
        }

        /**
         * @return the options
         */
        public EngineOptions build() {
            return new EngineOptions(_renderingMode);
        }
    }
}

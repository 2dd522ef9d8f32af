package app.component;

import componentcore.ComponentMarker;
import components.ViewModelComponentType;
import viewmodels.ViewModelMapFactory;

/**
 * Per-view-model component that exposes the view-model provider map.
 */
public abstract class ViewModelComponentBase implements
         ViewModelComponentType,
        ViewModelMapFactory.MapEntryPoint,
        ComponentMarker{
}

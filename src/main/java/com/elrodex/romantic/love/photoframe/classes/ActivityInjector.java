package com.elrodex.romantic.love.photoframe.classes;

/**
 * Injector for {@link BaseActivity}, obtained from the activity's generated component.
 * 
 * @see BaseActivity
 * @see BaseHiltActivity
 */
public interface ActivityInjector {
    
    /**
     * Performs dependency injection into the specified activity instance.
     * 
     * @param baseActivity The activity instance to inject dependencies into
     */
    void inject(BaseActivity baseActivity);
    
}

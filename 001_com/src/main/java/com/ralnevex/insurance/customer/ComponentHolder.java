/*
 * Builds seven module parts once from a ComponentFactory and keeps them in final fields that
 * getters hand out. Each getter returns the stored instance, so all callers share the same object.
 */
package com.ralnevex.insurance.customer;

import com.google.android.gms.internal.mlkit_vision_barcode.zzpi;
import com.google.android.gms.internal.mlkit_vision_barcode.zzpk;

public final class ComponentHolder {
    /**
     * Made by createHelper; returned by getLauncher.
     */
    public final ModuleHelper libraryDirs;
    /**
     * Made by createParser; returned by getOptions.
     */
    public final zzpk nativeLibDir;
    /**
     * Made by createOptions; returned by getParser.
     */
    public final zzpi abiOverride;
    /**
     * Made by createConfig; returned by getConfig.
     */
    public final ModuleConfig classpath;
    /**
     * Made by createRegistry; returned by getRegistry.
     */
    public final ModuleRegistry2 dexPath;
    /**
     * Made by createBridge; returned by getHelper.
     */
    public final ModuleOptions objectMarker;
    /**
     * Made by createLauncher; returned by getBridge.
     */
    public final ModuleBridge moduleRegistry;

    /**
     * Each part comes from one static ComponentFactory call here, so every part exists before any
     * getter can run.
     */
    public ComponentHolder(ComponentFactory componentFactory, ComponentSource componentSource) {
        this.libraryDirs = ComponentFactory.createHelper(componentFactory);
        this.nativeLibDir = ComponentFactory.createParser(componentFactory);
        this.abiOverride = ComponentFactory.createOptions(componentFactory);
        this.classpath = ComponentFactory.createConfig(componentFactory);
        this.dexPath = ComponentFactory.createRegistry(componentFactory);
        this.objectMarker = ComponentFactory.createBridge(componentFactory);
        this.moduleRegistry = ComponentFactory.createLauncher(componentFactory);
    }

    @FieldNumber(value = 7)
    public final ModuleConfig getConfig() {
        return this.classpath;
    }

    @FieldNumber(value = 58)
    public final ModuleRegistry2 getRegistry() {
        return this.dexPath;
    }

    @FieldNumber(value = 61)
    public final zzpi getParser() {
        return this.abiOverride;
    }

    @FieldNumber(value = 2)
    public final zzpk getOptions() {
        return this.nativeLibDir;
    }

    @FieldNumber(value = 106)
    public final ModuleBridge getBridge() {
        return this.moduleRegistry;
    }

    @FieldNumber(value = 1)
    public final ModuleHelper getLauncher() {
        return this.libraryDirs;
    }

    @FieldNumber(value = 33)
    public final ModuleOptions getHelper() {
        return this.objectMarker;
    }
}

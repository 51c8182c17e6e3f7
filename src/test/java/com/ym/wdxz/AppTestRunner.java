package com.ym.wdxz;

import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;

import stub.server.GameServer;

/**
 * Robolectric runner that first starts the game-server stand-in on a free port of this machine, once per JVM,
 * and points the app's server setting (system property wdxz.server) at it.
 */
public class AppTestRunner extends RobolectricTestRunner {
    public static GameServer server;

    public AppTestRunner(Class<?> testClass) throws InitializationError {
        super(testClass);
        synchronized (AppTestRunner.class) {
            if (server == null) {
                try {
                    server = GameServer.start(0);
                } catch (Exception e) {
                    throw new InitializationError(e);
                }
                System.setProperty("wdxz.server", server.url());
            }
        }
    }

    /** Tests reach the one running server (and its settings) through this class, outside the sandbox. */
    @Override
    protected InstrumentationConfiguration createClassLoaderConfig(FrameworkMethod method) {
        return new InstrumentationConfiguration.Builder(super.createClassLoaderConfig(method))
                .doNotAcquirePackage("stub.server")
                .doNotAcquireClass(AppTestRunner.class)
                .build();
    }
}

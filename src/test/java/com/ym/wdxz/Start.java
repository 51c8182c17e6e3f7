package com.ym.wdxz;

import org.junit.Test;
import org.junit.runner.RunWith;

/**
 * The start command (README): launches the app as its host does, against the game-server stand-in, prints the
 * screen, then clicks each view id of the system property "clicks" (comma-separated) in order, printing the
 * screen after each. Not part of the test suite (its name matches none of surefire's test patterns).
 */
@RunWith(AppTestRunner.class)
public class Start {
    @Test
    public void run() {
        AppRunner app = new AppRunner();
        app.launch();
        System.out.println(app.screen());
        for (String id : System.getProperty("clicks", "").split(",")) {
            if (id.trim().isEmpty()) continue;
            System.out.println("> click " + id.trim());
            app.click(id.trim());
            System.out.println(app.screen());
        }
    }
}

package com.ym.game.activity;

import static org.junit.Assert.fail;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.ym.wdxz.AppRunner;
import com.ym.wdxz.AppTestRunner;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.function.BooleanSupplier;

/** Shared steps of the screen tests: server start states, waiting for answers, list rows. */
final class Steps {
    private Steps() {
    }

    /** Restarts the server from its data file with each "from" text replaced by the "to" text after it. */
    static void serverData(String... fromTo) throws IOException {
        String text = new String(Files.readAllBytes(Paths.get("stubs/server/stub/server/data.json")), StandardCharsets.UTF_8);
        for (int i = 0; i < fromTo.length; i += 2) {
            if (!text.contains(fromTo[i])) throw new IllegalStateException("not in data.json: " + fromTo[i]);
            text = text.replace(fromTo[i], fromTo[i + 1]);
        }
        File file = File.createTempFile("server-data", ".json");
        file.deleteOnExit();
        Files.write(file.toPath(), text.getBytes(StandardCharsets.UTF_8));
        System.setProperty("wdxz.serverData", file.getPath());
        AppTestRunner.server.reset();
    }

    /** Back to the data file as it is. */
    static void serverDataReset() {
        System.clearProperty("wdxz.serverData");
        AppTestRunner.server.reset();
    }

    /** Settles until the condition holds (network answers may take longer than one settle). */
    static void waitFor(AppRunner app, String what, BooleanSupplier condition) {
        for (int i = 0; i < 40 && !condition.getAsBoolean(); i++) app.settle();
        if (!condition.getAsBoolean()) fail("never: " + what + "\n" + app.screen());
    }

    /** Lets the 1 s double-click guard (Utils.isFastClick, on the wall clock) pass. */
    static void pastDoubleClickGuard(AppRunner app) {
        long until = System.currentTimeMillis() + 1100;
        while (System.currentTimeMillis() < until) app.settle();
    }

    /** Row pos of the list, laid out so that every row is bound. */
    static View row(RecyclerView list, int pos) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, list.getMeasuredHeight());
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(pos);
        if (holder == null) throw new IllegalStateException("no row " + pos + " of " + list.getAdapter().getItemCount());
        return holder.itemView;
    }
}

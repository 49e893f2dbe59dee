package com.tools.example;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The start: runs the calls file named by -Dcalls on the example host, a line each:
 * {@code module.method {params}} calls a module and prints each reply, {@code wait N} lets N seconds go by,
 * {@code tap WORD} touches the newest shown view that says WORD.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {
    @Test
    public void run() throws Exception {
        ExampleHost host = new ExampleHost(new File("example/widget"));
        for (String line : Files.readAllLines(Paths.get(System.getProperty("calls")))) {
            String[] words = line.trim().split(" ", 2);
            if (words[0].equals("wait")) {
                ExampleHost.pass(Double.parseDouble(words[1]));
            } else if (words[0].equals("tap")) {
                host.tap(words[1]);
            } else if (!words[0].isEmpty()) {
                String[] call = words[0].split("\\.");
                host.call(call[0], call[1], new JSONObject(words.length > 1 ? words[1] : "{}"), reply -> System.out.println(words[0] + " " + reply));
            }
        }
    }
}

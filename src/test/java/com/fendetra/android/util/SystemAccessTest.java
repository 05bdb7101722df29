/*
 * Checks that SystemAccess.runSystemCommand returns all of a command's standard output: a script
 * writes 300000 zero bytes, more than a pipe buffer usually holds, and the returned length must
 * match.
 */
package com.fendetra.android.util;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** A command's standard output comes back whole. */
public class SystemAccessTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * If reading the output blocks, the 20 s timeout fails the test instead of letting it hang.
     */
    @Test(timeout = 20000)
    public void outputLargerThanThePipeBufferIsReadWhole() throws Exception {
        File script = folder.newFile("print.sh");
        Files.write(script.toPath(), "#!/bin/sh\nhead -c 300000 /dev/zero\n".getBytes());
        script.setExecutable(true);
        assertEquals(300000, SystemAccess.runSystemCommand(script.getAbsolutePath()).length);
    }
}

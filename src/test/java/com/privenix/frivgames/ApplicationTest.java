/*
 * Runs against the real Application that Robolectric creates for each test. It checks the services
 * its onCreate sets up, the routes of the local server on DEFAULT_PORT, and how the column count
 * of the games grid follows the grid width and screen density.
 */
package com.privenix.frivgames;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertThrows;

import com.privenix.frivgames.libraries.server.LocalServer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.net.ConnectException;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class ApplicationTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void onCreateSetsUpTheServicesAndTheLocalServer() throws Exception {
        // The app path is the app's private files folder.
        assertEquals(Application.getContext().getFilesDir().getAbsolutePath(), Application.getAppPath());
        assertNotNull(Application.versionsManagement);
        assertNotNull(Application.adsManagement);
        assertNotNull(Application.gamesManager);
        assertNotNull(Application.cacheManagement.bitmapsCache);
        assertNotNull(Application.gameJsInterface);
        // Before any game root is set, tapapi.js is still answered, with an empty body.
        assertEquals("", AppFlow.fetch("/tapapi.js")[1]);
    }

    private void write(File file, String text) throws Exception {
        Files.write(file.toPath(), text.getBytes(StandardCharsets.UTF_8));
    }

    @Test
    public void localServerServesTheGameFolderOnly() throws Exception {
        // A game folder inside the temporary folder, with secret.txt one level up beside it; the
        // root is then set with a trailing slash.
        File root = folder.newFolder("game");
        write(new File(root, "index.html"), "<p>index</p>");
        write(new File(root, "main.js"), "go()");
        write(new File(root, "style.css"), "p{}");
        write(new File(root, "tapapi.js"), "real api");
        write(folder.newFile("secret.txt"), "secret");
        LocalServer.setRootPath(root.getAbsolutePath() + "/");

        // The root path answers with index.html, and each content type follows the file extension.
        assertArrayEquals(new String[]{"text/html", "<p>index</p>"}, AppFlow.fetch("/"));
        assertArrayEquals(new String[]{"application/javascript", "go()"}, AppFlow.fetch("/main.js"));
        assertArrayEquals(new String[]{"text/css", "p{}"}, AppFlow.fetch("/style.css"));
        // A game's own tapapi.js is not served; the server answers that name with an empty body.
        assertEquals("tapapi.js is answered empty", "", AppFlow.fetch("/tapapi.js")[1]);
        // A path climbing out of the root gets an empty body, not the file beside the root.
        assertEquals("", AppFlow.fetch("/../secret.txt")[1]);
        assertEquals("no such raw resource", "", AppFlow.fetch("/localgeneric/loader.js")[1]);
        // another address of this machine stands for another device on the network
        assertThrows(ConnectException.class, () -> new Socket("127.0.0.2", LocalServer.DEFAULT_PORT).close());
    }

    @Test
    public void highDensityScreensTakeAColumnOffAndTabletsAddTwo() {
        // Both are static; they are saved here and restored in finally so other tests see the real
        // values.
        int gridWidth = Application.gridWidth;
        double ppiRatio = Application.ppiRatio;
        try {
            // At a grid width of 1026, density 2.25 gives 5 columns. Density 3 takes one off,
            // giving 4, and density 5 counts as a tablet and adds two, giving 7.
            Application.gridWidth = 1026;
            Application.ppiRatio = 2.25;
            assertEquals(5, Application.howManyColumnsInRow());
            Application.ppiRatio = 3;
            assertEquals(4, Application.howManyColumnsInRow());
            Application.ppiRatio = 5;
            assertEquals(7, Application.howManyColumnsInRow());
        } finally {
            Application.gridWidth = gridWidth;
            Application.ppiRatio = ppiRatio;
        }
    }
}

/*
 * Checks a marker file's life cycle in the directory its provider returns: it is created, found
 * and removed, with true or false from each step. It also checks that create fails when that
 * directory does not exist.
 */
package com.crashlytics.android.core;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class FileMarkerTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void markerIsCreatedFoundAndRemovedInTheProvidersDirectory() {
        File dir = folder.getRoot();
        FileMarker marker = new FileMarker("crash_marker", () -> dir);

        assertFalse(marker.isPresent());
        assertTrue(marker.create());
        assertTrue(new File(dir, "crash_marker").isFile());
        assertTrue(marker.isPresent());
        // A second create returns false because the file already exists.
        assertFalse(marker.create());
        assertTrue(marker.remove());
        assertFalse(marker.isPresent());
        // Removing a marker that is already gone returns false.
        assertFalse(marker.remove());
    }

    @Test
    public void createFailsWhenTheDirectoryIsMissing() {
        File missing = new File(folder.getRoot(), "gone");
        FileMarker marker = new FileMarker("crash_marker", () -> missing);

        // No directory is made for the marker, so create fails and nothing is present afterwards.
        assertFalse(marker.create());
        assertFalse(marker.isPresent());
    }
}

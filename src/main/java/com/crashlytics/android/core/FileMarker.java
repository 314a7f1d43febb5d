/*
 * Keeps a flag as an empty file, named by the marker name, in the store's files directory. Create,
 * isPresent and remove each rebuild that path on every call.
 */
package com.crashlytics.android.core;

import java.io.File;
import java.io.IOException;

class FileMarker {
    private final io.fabric.sdk.android.services.persistence.FileStore directoryProvider;
    private final String fileName;

    public FileMarker(String markerName, io.fabric.sdk.android.services.persistence.FileStore directoryProvider) {
        this.fileName = markerName;
        this.directoryProvider = directoryProvider;
    }

    private File markerFile() {
        File file = this.directoryProvider.getFilesDir();
        return new File(file, this.fileName);
    }

    public boolean create() {
        try {
            // createNewFile returns false when the file already exists, so a second create reports
            // false while the marker is still present.
            return markerFile().createNewFile();
        } catch (IOException e) {
            io.fabric.sdk.android.Fabric.getLogger().e("CrashlyticsCore", "Error creating marker: " + this.fileName, e);
            return false;
        }
    }

    public boolean isPresent() {
        return markerFile().exists();
    }

    public boolean remove() {
        return markerFile().delete();
    }
}

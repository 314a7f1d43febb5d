/*
 * Stand-in for Fabric's FileStore (io.fabric.sdk.android.services.persistence), which can't be had
 * here: the provider of the directory a kit keeps its files in.
 */
package io.fabric.sdk.android.services.persistence;

import java.io.File;

public interface FileStore {

    File getFilesDir();
}

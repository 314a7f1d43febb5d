/*
 * Stand-in for PickImage's PickResult (com.vansuita.pickimage.bean): the picked image, as a file.
 */
package com.vansuita.pickimage.bean;

public class PickResult {

    private final String path;

    public PickResult(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }
}

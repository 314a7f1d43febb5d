/*
 * Stand-in for PickImage's PickSetup (com.vansuita.pickimage.bundle), which isn't served: the texts
 * and icons of the picker dialog.
 */
package com.vansuita.pickimage.bundle;

public class PickSetup {

    private String cameraButtonText = "Camera";
    private String galleryButtonText = "Gallery";
    private String cancelText = "Cancel";
    private int cameraIcon;
    private int galleryIcon;

    public PickSetup setCameraButtonText(String text) {
        cameraButtonText = text;
        return this;
    }

    public PickSetup setGalleryButtonText(String text) {
        galleryButtonText = text;
        return this;
    }

    public PickSetup setCancelText(String text) {
        cancelText = text;
        return this;
    }

    public PickSetup setCameraIcon(int icon) {
        cameraIcon = icon;
        return this;
    }

    public PickSetup setGalleryIcon(int icon) {
        galleryIcon = icon;
        return this;
    }

    public String getCameraButtonText() {
        return cameraButtonText;
    }

    public String getGalleryButtonText() {
        return galleryButtonText;
    }

    public String getCancelText() {
        return cancelText;
    }

    public int getCameraIcon() {
        return cameraIcon;
    }

    public int getGalleryIcon() {
        return galleryIcon;
    }
}

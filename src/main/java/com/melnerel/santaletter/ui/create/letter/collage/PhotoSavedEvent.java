/*
 * Carries a saved picture's file name from GetPhotoFragment to
 * CollageContainerFragment.checkImage, which opens CheckImageFragment with it.
 */
package com.melnerel.santaletter.ui.create.letter.collage;

class PhotoSavedEvent
{
    private String fileName;

    public PhotoSavedEvent(String filename)
    {
        fileName = filename;
    }

    public String getFileName()
    {
        return fileName;
    }
}

package com.evtelin;

/**
 * The result part of the statistics server's answer to an upload.
 */
public class UploadResult {

    public boolean success;
}

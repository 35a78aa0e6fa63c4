/*
 * Carries an int what, two path strings and a Video as public fields with no methods, so senders
 * set them directly.
 */
package com.enterprise.protocol.response;

import com.enterprise.classes.Video;

public class LoadImageEvent {
    public int what;
    public String srcpath;
    public String imagepath;
    public Video mVideo;
}

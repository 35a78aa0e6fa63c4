package com.enterprise.classes;

/**
 * A video carried by LoadImageEvent (its mVideo field). No screen reads any of its values.
 */
public class Video {
}

package com.enterprise.classes;

/**
 * An entry of GetFamousInfoResponse's imglist. No screen reads its fields, so Gson keeps none.
 */
public class ImagelistItem {
}

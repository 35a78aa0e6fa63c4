package com.enterprise.classes;

/**
 * An entry of the circle lists (GetcircleResponse, GetRecircleResponse). No screen reads its
 * fields, so Gson keeps none.
 */
public class GrouplistItem {
}

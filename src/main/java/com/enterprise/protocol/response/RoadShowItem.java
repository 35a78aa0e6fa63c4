package com.enterprise.protocol.response;

/**
 * A road show in GetRoadShowListResponse; no member is read.
 */
public class RoadShowItem {
}

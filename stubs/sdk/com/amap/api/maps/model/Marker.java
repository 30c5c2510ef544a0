package com.amap.api.maps.model;

/**
 * Stand-in for the AMap map SDK's Marker: what AMap.addMarker returns (the stand-in map draws none).
 */
public class Marker {
}

// Stand-in for Ogury's thumbnail ad corner.
package com.ogury.ed;

public enum OguryThumbnailGravity {
    BOTTOM_RIGHT
}

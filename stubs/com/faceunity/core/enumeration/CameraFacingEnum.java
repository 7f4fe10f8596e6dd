package com.faceunity.core.enumeration;

/**
 * Stand-in for FaceUnity's camera facing (a renderer SDK that can't be had).
 */
public enum CameraFacingEnum {
    CAMERA_FRONT,
    CAMERA_BACK
}

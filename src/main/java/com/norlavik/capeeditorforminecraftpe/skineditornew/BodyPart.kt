package com.norlavik.capeeditorforminecraftpe.skineditornew

/**
 * Where each face of a part lies in the 64x32 cape texture, as start corner plus size. The faces
 * follow the renderers' boxes (CubeSurfaceView: 10 x 1 x 16 cells, CubeSurfaceViewElytra:
 * 10 x 2 x 20 cells) in the usual cape texture layout: top and bottom side by side in the first
 * rows, then right side, front, left side and back below them.
 */
class BodyPart {
    // The cape fills the top-left 22x17 of the texture.
    enum class CapeSkin(val startX: Int, val startY: Int, val width: Int, val height: Int) {
        /**
         * Faces are offset by the depth of 1: TOP begins at x = 1, and BACK at 1 + 10 + 1 = 12.
         */
        TOP(1, 0, 10, 1),
        BOTTOM(11, 0, 10, 1),
        RIGHT(0, 1, 1, 16),
        FRONT(1, 1, 10, 16),
        LEFT(11, 1, 1, 16),
        BACK(12, 1, 10, 16)
    }

    // The elytra sits right of the cape, starting at x = 22.
    enum class ElytraSkin(val startX: Int, val startY: Int, val width: Int, val height: Int) {
        /**
         * A depth of 2 shifts the faces by 2. The elytra covers x 22 to 45 and y 0 to 21.
         */
        TOP(24, 0, 10, 2),
        BOTTOM(34, 0, 10, 2),
        RIGHT(22, 2, 2, 20),
        FRONT(24, 2, 10, 20),
        LEFT(34, 2, 2, 20),
        BACK(36, 2, 10, 20)
    }
}

/*
 * Looks up where each cape and elytra face lies in the texture, using the BodyPart.CapeSkin and
 * BodyPart.ElytraSkin constants. getPartSize gives one face's width and height, and getData lists
 * every face of a part as Coordinates with its start position and size. Both methods key on the
 * same Parts and Sides values. Any part other than BODY or ELYTRA yields a zero size or an empty
 * list.
 */
package com.norlavik.capeeditorforminecraftpe.skineditornew

class PartsCoordinator {
    companion object {
        /**
         * Returns width to height for one face: BODY reads the cape constants and ELYTRA the
         * elytra constants. EMPTY, and any other part, give 0 to 0, so the caller gets a
         * zero-sized face rather than an exception.
         */
        fun getPartSize(parts: Parts, sides: Sides): Pair<Int, Int> {
            return when (parts) {
                Parts.BODY -> when (sides) {
                    Sides.TOP -> BodyPart.CapeSkin.TOP.width to BodyPart.CapeSkin.TOP.height
                    Sides.BOTTOM -> BodyPart.CapeSkin.BOTTOM.width to BodyPart.CapeSkin.BOTTOM.height
                    Sides.FRONT -> BodyPart.CapeSkin.FRONT.width to BodyPart.CapeSkin.FRONT.height
                    Sides.BACK -> BodyPart.CapeSkin.BACK.width to BodyPart.CapeSkin.BACK.height
                    Sides.LEFT -> BodyPart.CapeSkin.LEFT.width to BodyPart.CapeSkin.LEFT.height
                    Sides.RIGHT -> BodyPart.CapeSkin.RIGHT.width to BodyPart.CapeSkin.RIGHT.height
                    // For BODY, EMPTY gives 0 to 0, and so does every _R side through the else
                    // below, matching the six unsuffixed faces getData lists for BODY.
                    Sides.EMPTY -> 0 to 0
                    else -> 0 to 0
                }
                // This inner when has no else, so it must name every Sides value, and a new Sides
                // value will not compile until it gets a case here.
                Parts.ELYTRA -> when (sides) {
                    Sides.TOP -> BodyPart.ElytraSkin.TOP.width to BodyPart.ElytraSkin.TOP.height
                    Sides.BOTTOM -> BodyPart.ElytraSkin.BOTTOM.width to BodyPart.ElytraSkin.BOTTOM.height
                    Sides.FRONT -> BodyPart.ElytraSkin.FRONT.width to BodyPart.ElytraSkin.FRONT.height
                    Sides.BACK -> BodyPart.ElytraSkin.BACK.width to BodyPart.ElytraSkin.BACK.height
                    Sides.LEFT -> BodyPart.ElytraSkin.LEFT.width to BodyPart.ElytraSkin.LEFT.height
                    Sides.RIGHT -> BodyPart.ElytraSkin.RIGHT.width to BodyPart.ElytraSkin.RIGHT.height
                    Sides.EMPTY -> 0 to 0
                    // Each _R side has the same size as the side without the suffix; for example,
                    // TOP_R reads ElytraSkin.TOP.
                    Sides.TOP_R -> BodyPart.ElytraSkin.TOP.width to BodyPart.ElytraSkin.TOP.height
                    Sides.LEFT_R -> BodyPart.ElytraSkin.LEFT.width to BodyPart.ElytraSkin.LEFT.height
                    Sides.RIGHT_R -> BodyPart.ElytraSkin.RIGHT.width to BodyPart.ElytraSkin.RIGHT.height
                    Sides.BACK_R -> BodyPart.ElytraSkin.BACK.width to BodyPart.ElytraSkin.BACK.height
                    Sides.FRONT_R -> BodyPart.ElytraSkin.FRONT.width to BodyPart.ElytraSkin.FRONT.height
                    Sides.BOTTOM_R -> BodyPart.ElytraSkin.BOTTOM.width to BodyPart.ElytraSkin.BOTTOM.height
                }
                else -> 0 to 0
            }
        }

        /**
         * Builds a new list of Coordinates, each holding a side, its texture start x and y, and
         * its width and height. BODY gives six entries and ELYTRA twelve, in the order front,
         * left, right, back, top, bottom.
         */
        fun getData(parts: Parts): List<Coordinates> {
            val data = mutableListOf<Coordinates>()
            when (parts) {
                Parts.BODY -> {
                    data.add(Coordinates(Sides.FRONT, BodyPart.CapeSkin.FRONT.startX, BodyPart.CapeSkin.FRONT.startY, BodyPart.CapeSkin.FRONT.width, BodyPart.CapeSkin.FRONT.height))
                    data.add(Coordinates(Sides.LEFT, BodyPart.CapeSkin.LEFT.startX, BodyPart.CapeSkin.LEFT.startY, BodyPart.CapeSkin.LEFT.width, BodyPart.CapeSkin.LEFT.height))
                    data.add(Coordinates(Sides.RIGHT, BodyPart.CapeSkin.RIGHT.startX, BodyPart.CapeSkin.RIGHT.startY, BodyPart.CapeSkin.RIGHT.width, BodyPart.CapeSkin.RIGHT.height))
                    data.add(Coordinates(Sides.BACK, BodyPart.CapeSkin.BACK.startX, BodyPart.CapeSkin.BACK.startY, BodyPart.CapeSkin.BACK.width, BodyPart.CapeSkin.BACK.height))
                    data.add(Coordinates(Sides.TOP, BodyPart.CapeSkin.TOP.startX, BodyPart.CapeSkin.TOP.startY, BodyPart.CapeSkin.TOP.width, BodyPart.CapeSkin.TOP.height))
                    data.add(Coordinates(Sides.BOTTOM, BodyPart.CapeSkin.BOTTOM.startX, BodyPart.CapeSkin.BOTTOM.startY, BodyPart.CapeSkin.BOTTOM.width, BodyPart.CapeSkin.BOTTOM.height))
                    // Returns early, while the ELYTRA branch falls through to the shared return at
                    // the end.
                    return data
                }
                Parts.ELYTRA -> {
                    data.add(Coordinates(Sides.FRONT, BodyPart.ElytraSkin.FRONT.startX, BodyPart.ElytraSkin.FRONT.startY, BodyPart.ElytraSkin.FRONT.width, BodyPart.ElytraSkin.FRONT.height))
                    // Sides.LEFT is paired with the ElytraSkin.RIGHT rectangle and Sides.RIGHT
                    // with ElytraSkin.LEFT, and the _R entries below keep the same pairing.
                    data.add(Coordinates(Sides.LEFT, BodyPart.ElytraSkin.RIGHT.startX, BodyPart.ElytraSkin.RIGHT.startY, BodyPart.ElytraSkin.RIGHT.width, BodyPart.ElytraSkin.RIGHT.height))
                    data.add(Coordinates(Sides.RIGHT, BodyPart.ElytraSkin.LEFT.startX, BodyPart.ElytraSkin.LEFT.startY, BodyPart.ElytraSkin.LEFT.width, BodyPart.ElytraSkin.LEFT.height))
                    data.add(Coordinates(Sides.BACK, BodyPart.ElytraSkin.BACK.startX, BodyPart.ElytraSkin.BACK.startY, BodyPart.ElytraSkin.BACK.width, BodyPart.ElytraSkin.BACK.height))
                    data.add(Coordinates(Sides.TOP, BodyPart.ElytraSkin.TOP.startX, BodyPart.ElytraSkin.TOP.startY, BodyPart.ElytraSkin.TOP.width, BodyPart.ElytraSkin.TOP.height))
                    data.add(Coordinates(Sides.BOTTOM, BodyPart.ElytraSkin.BOTTOM.startX, BodyPart.ElytraSkin.BOTTOM.startY, BodyPart.ElytraSkin.BOTTOM.width, BodyPart.ElytraSkin.BOTTOM.height))
                    // The six _R entries repeat the rectangles of the first six, so both halves
                    // point at one texture region and differ only in their side tag.
                    data.add(Coordinates(Sides.FRONT_R, BodyPart.ElytraSkin.FRONT.startX, BodyPart.ElytraSkin.FRONT.startY, BodyPart.ElytraSkin.FRONT.width, BodyPart.ElytraSkin.FRONT.height))
                    data.add(Coordinates(Sides.RIGHT_R, BodyPart.ElytraSkin.LEFT.startX, BodyPart.ElytraSkin.LEFT.startY, BodyPart.ElytraSkin.LEFT.width, BodyPart.ElytraSkin.LEFT.height))
                    data.add(Coordinates(Sides.LEFT_R, BodyPart.ElytraSkin.RIGHT.startX, BodyPart.ElytraSkin.RIGHT.startY, BodyPart.ElytraSkin.RIGHT.width, BodyPart.ElytraSkin.RIGHT.height))
                    data.add(Coordinates(Sides.BACK_R, BodyPart.ElytraSkin.BACK.startX, BodyPart.ElytraSkin.BACK.startY, BodyPart.ElytraSkin.BACK.width, BodyPart.ElytraSkin.BACK.height))
                    data.add(Coordinates(Sides.TOP_R, BodyPart.ElytraSkin.TOP.startX, BodyPart.ElytraSkin.TOP.startY, BodyPart.ElytraSkin.TOP.width, BodyPart.ElytraSkin.TOP.height))
                    data.add(Coordinates(Sides.BOTTOM_R, BodyPart.ElytraSkin.BOTTOM.startX, BodyPart.ElytraSkin.BOTTOM.startY, BodyPart.ElytraSkin.BOTTOM.width, BodyPart.ElytraSkin.BOTTOM.height))
                }
                else -> {}
            }
            // Reached for ELYTRA with twelve entries, and for any other part with the list still
            // empty.
            return data
        }
    }
}

// Stand-in for Mojang's Axis: rotations about the axes as JOML quaternions.
package com.mojang.math;

import org.joml.Quaternionf;

public interface Axis {
    Axis YP = r -> new Quaternionf().rotationY(r), YN = r -> new Quaternionf().rotationY(-r),
            ZP = r -> new Quaternionf().rotationZ(r);

    Quaternionf rotation(float radians);

    default Quaternionf rotationDegrees(float degrees) { return rotation((float) Math.toRadians(degrees)); }
}

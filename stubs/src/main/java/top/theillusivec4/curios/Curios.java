// Stand-in for Curios' main class: marks the mod as present; it registers nothing.
package top.theillusivec4.curios;

import net.neoforged.fml.common.*;

@Mod("curios")
public class Curios {
}

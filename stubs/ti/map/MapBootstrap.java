// Stand-in for the ti.map module (maps service): the class the runtime is given for it.
package ti.map;

public final class MapBootstrap
{
}

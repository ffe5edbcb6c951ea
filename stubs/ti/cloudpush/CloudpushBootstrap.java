// Stand-in for the ti.cloudpush module (push service): the class the runtime is given for it.
package ti.cloudpush;

public final class CloudpushBootstrap
{
}

/*
 * Stand-in for the var3d UI framework (var3d.net.center). On the desktop the return key type is
 * only stored.
 */
package var3d.net.center;

public enum ReturnKeyType {
    Next
}

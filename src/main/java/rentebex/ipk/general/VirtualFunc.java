package rentebex.ipk.general;

/**
 * Marks a pay SDK that offers extra functions of its own; PayTaskHandler.getVirtualFuncSDK hands it
 * to the game under this type.
 */
public interface VirtualFunc {
}

package rentebex.ipk.agent.taskhandler.rules;

import java.util.HashMap;
import java.util.Map;

/**
 * Named switches set by the application per channel and read by the SDK; unset ones are off.
 */
public class RuleHandler {
    private static final Map<String, Boolean> RULES = new HashMap<String, Boolean>();

    public static void addRule(String name, boolean value) {
        // A later call replaces the value.
        RULES.put(name, value);
    }

    public static boolean getRule(String name) {
        Boolean value = RULES.get(name);
        // Unset names read as false.
        return value != null && value;
    }
}

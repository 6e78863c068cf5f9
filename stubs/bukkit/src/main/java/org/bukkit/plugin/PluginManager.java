// Stand-in, not Bukkit: loads plug-in jars (plugin.yml: name, version, main, commands), enables and disables
// them, and calls the @EventHandler methods of registered listeners, lowest priority first.
package org.bukkit.plugin;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.bukkit.command.Command;
import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.yaml.snakeyaml.Yaml;

public final class PluginManager {
    private final Map<Plugin, String> names = new LinkedHashMap<>();
    private final Set<Plugin> enabled = new HashSet<>();
    private final Map<String, Command> commands = new HashMap<>();
    private final List<Handler> handlers = new ArrayList<>();

    @SuppressWarnings("unchecked")
    public Plugin loadPlugin(final File file) throws IOException, ReflectiveOperationException {
        final URLClassLoader loader = new URLClassLoader(new URL[] { file.toURI().toURL() }, getClass().getClassLoader());
        final URL descriptionFile = loader.findResource("plugin.yml");
        if (descriptionFile == null) {
            throw new IOException("no plugin.yml in " + file);
        }
        final Map<String, Object> description;
        try (InputStream in = descriptionFile.openStream()) {
            description = new Yaml().load(in);
        }
        final Plugin plugin = (Plugin) loader.loadClass((String) description.get("main")).getDeclaredConstructor().newInstance();
        names.put(plugin, description.get("name") + " v" + description.get("version"));
        final Map<String, Map<String, Object>> declared = (Map<String, Map<String, Object>>) description.get("commands");
        if (declared != null) {
            for (final Map.Entry<String, Map<String, Object>> entry : declared.entrySet()) {
                final Object usage = entry.getValue() == null ? null : entry.getValue().get("usage");
                commands.put(entry.getKey().toLowerCase(), new Command(entry.getKey(), usage == null ? "/<command>" : (String) usage, plugin));
            }
        }
        return plugin;
    }

    /**
     * Bukkit returns an array; this is a live set in load order.
     */
    public Set<Plugin> getPlugins() {
        return names.keySet();
    }

    public Command getCommand(final String label) {
        return commands.get(label.toLowerCase());
    }

    public boolean isPluginEnabled(final Plugin plugin) {
        return enabled.contains(plugin);
    }

    /**
     * Unlike Bukkit, enabling twice runs onEnable again, and an exception from onEnable propagates
     * with the plug-in still marked enabled.
     */
    public void enablePlugin(final Plugin plugin) {
        System.out.println("Enabling " + names.get(plugin));
        enabled.add(plugin);
        plugin.onEnable();
    }

    /**
     * Unlike Bukkit, disabling leaves the plug-in's listeners registered.
     */
    public void disablePlugin(final Plugin plugin) {
        if (enabled.remove(plugin)) {
            System.out.println("Disabling " + names.get(plugin));
            plugin.onDisable();
        }
    }

    /**
     * Bukkit also takes inherited public methods and reports bad signatures; this takes only
     * declared methods and silently skips bad ones.
     */
    public void registerEvents(final Listener listener, final Plugin plugin) {
        for (final Method method : listener.getClass().getDeclaredMethods()) {
            final EventHandler annotation = method.getAnnotation(EventHandler.class);
            if (annotation != null && method.getParameterCount() == 1 && Event.class.isAssignableFrom(method.getParameterTypes()[0])) {
                method.setAccessible(true);
                handlers.add(new Handler(listener, method, annotation.priority().ordinal()));
            }
        }
        handlers.sort(Comparator.comparingInt(handler -> handler.priority));
    }

    /** A handler that throws is reported, and the others still run. */
    public void callEvent(final Event event) {
        // Unlike Bukkit, cancelled events reach every matching handler; ignoreCancelled is never
        // checked.
        for (final Handler handler : handlers) {
            if (handler.method.getParameterTypes()[0].isInstance(event)) {
                try {
                    handler.method.invoke(handler.listener, event);
                } catch (final InvocationTargetException e) {
                    e.getCause().printStackTrace();
                } catch (final IllegalAccessException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    private static final class Handler {
        final Listener listener;
        final Method method;
        final int priority;

        Handler(final Listener listener, final Method method, final int priority) {
            this.listener = listener;
            this.method = method;
            this.priority = priority;
        }
    }
}

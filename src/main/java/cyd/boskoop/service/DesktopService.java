/*
 * Indexes the injected StringResolver set by each resolver's getKey value, and resolvers that
 * share a key overwrite each other.
 */
package cyd.boskoop.service;

import java.util.HashMap;
import java.util.Set;

import unnamed.DesktopRegistry;
import unnamed.StringResolver;

public class DesktopService implements DesktopRegistry {

    public final HashMap<String, StringResolver> handlers = new HashMap<>();

    public DesktopService(Set<StringResolver> handlerSet) {

        for (StringResolver h : handlerSet) {
            handlers.put(h.getKey(), h);
        }
    }
}

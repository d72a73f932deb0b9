/*
 * Process-wide fan-out of named chat events: listeners register on the one shared instance, and
 * dispatch calls each of them synchronously, in registration order, with the event name and
 * payload.
 */
package app.chat.demo.util;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Hands chat events (e.g. "NewTicketEvent", "TicketStatusChangedEvent", "CommentCreatedEvent")
 * and their payload to every registered listener, on the thread that dispatches them.
 */
public class ChatEventDispatcher {

    private static final ChatEventDispatcher instance = new ChatEventDispatcher();

    /**
     * The copy-on-write list lets a listener add or remove listeners during a dispatch; that
     * dispatch keeps iterating the snapshot taken when it began.
     */
    private final List<ChatEventListener> listeners = new CopyOnWriteArrayList<>();

    private ChatEventDispatcher() {
    }

    public static ChatEventDispatcher getInstance() {
        return instance;
    }

    public void addListener(ChatEventListener listener) {
        // Null and already registered listeners are ignored, so each listener hears an event at
        // most once.
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeListener(ChatEventListener listener) {
        listeners.remove(listener);
    }

    public void dispatch(String event, Object payload) {
        for (ChatEventListener listener : listeners) {
            listener.onChatEvent(event, payload);
        }
    }

    public interface ChatEventListener {
        void onChatEvent(String event, Object payload);
    }
}

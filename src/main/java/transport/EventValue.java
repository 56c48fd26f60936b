/*
 * A concrete event that holds an optional Integer code, a required payload and a required
 * priority, each set once in the constructor. The constructor throws NullPointerException for a
 * null payload or priority, so equals, hashCode and toString can use them without null checks.
 * hashCode mixes the three fields with the multiplier 1000003.
 */
package transport;

import com.google.android.datatransport.Priority;

public final class EventValue extends Event {

    public final Integer code;
    public final Object payload;
    public final Priority priority;

    public EventValue(Integer code, Object payload, Priority priority) {
        this.code = code;
        // The payload is checked before the priority, so when both are null the message names the
        // payload.
        if (payload == null) {
            throw new NullPointerException("Null payload");
        } else {
            this.payload = payload;
            if (priority == null) {
                throw new NullPointerException("Null priority");
            } else {
                this.priority = priority;
            }
        }
    }

    @Override
    public boolean equals(Object object) {
        if (object == this) {
            return true;
        } else {
            // Any Event can compare equal, not only EventValue, because the fields are read
            // through the getters. Two null codes count as equal.
            boolean isEvent = object instanceof Event;
            boolean result = false;
            if (isEvent) {
                Event other = (Event) object;
                Integer code = this.code;
                if (code == null) {
                    if (other.getCode() != null) {
                        return false;
                    }
                } else if (!code.equals(other.getCode())) {
                    return false;
                }

                // This object's non-null fields call equals, so a null returned by the other's
                // getters gives false instead of throwing.
                if (this.payload.equals(other.getPayload()) && this.priority.equals(other.getPriority())) {
                    result = true;
                }
            }

            return result;
        }
    }

    @Override
    public Integer getCode() {
        return this.code;
    }

    @Override
    public Object getPayload() {
        return this.payload;
    }

    @Override
    public Priority getPriority() {
        return this.priority;
    }

    @Override
    public int hashCode() {
        Integer code = this.code;
        int codeHash;
        // A null code hashes as 0, which matches equals treating two null codes as equal.
        if (code == null) {
            codeHash = 0;
        } else {
            codeHash = code.hashCode();
        }

        // For a null code: (0 ^ 1000003) * 1000003, XOR the payload hash, times 1000003, XOR the
        // priority hash. Int overflow wraps silently.
        return ((codeHash ^ 1000003) * 1000003 ^ this.payload.hashCode()) * 1000003 ^ this.priority.hashCode();
    }

    @Override
    public String toString() {
        // An event made without a code prints as, for example, Event{code=null, payload=...,
        // priority=DEFAULT}.
        StringBuilder builder = new StringBuilder("Event{code=");
        builder.append(this.code);
        builder.append(", payload=");
        builder.append(this.payload);
        builder.append(", priority=");
        builder.append(this.priority);
        builder.append("}");
        return builder.toString();
    }
}

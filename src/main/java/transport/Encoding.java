/*
 * An immutable value that wraps a non-null encoding name. Two instances are equal exactly when
 * their names are equal, and hashCode and toString depend only on the name.
 */
package transport;

public final class Encoding {

    public final String name;

    public Encoding(String name) {
        if (name == null) {
            // Rejecting null here lets equals and hashCode read name without checks.
            throw new NullPointerException("name is null");
        } else {
            this.name = name;
        }
    }

    public static Encoding of(String name) {
        return new Encoding(name);
    }

    @Override
    public boolean equals(Object object) {
        if (object == this) {
            return true;
        } else if (!(object instanceof Encoding)) {
            return false;
        } else {
            object = (Encoding) object;
            return this.name.equals(((Encoding) object).name);
        }
    }

    public String getName() {
        return this.name;
    }

    @Override
    public int hashCode() {
        // Depending only on name keeps the hash consistent with equals.
        return this.name.hashCode() ^ 1000003;
    }

    @Override
    public String toString() {
        // For example, the name json gives Encoding{name="json"}.
        StringBuilder builder = new StringBuilder("Encoding{name=\"");
        builder.append(this.name);
        builder.append("\"}");
        return builder.toString();
    }
}

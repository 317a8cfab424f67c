// Stand-in for the Paper API (see README): only the members that PrivoVel calls.
package org.bukkit;

import java.util.List;

public record FireworkEffect(Type type, List<Color> colors, List<Color> fades) {

    public enum Type {
        STAR
    }

    public static Builder builder() {
        return new Builder();
    }

    public static class Builder {
        private Type type;
        private List<Color> colors = List.of();
        private List<Color> fades = List.of();

        public Builder withColor(Color... colors) {
            this.colors = List.of(colors);
            return this;
        }

        public Builder withFade(Color... colors) {
            this.fades = List.of(colors);
            return this;
        }

        public Builder with(Type type) {
            this.type = type;
            return this;
        }

        /**
         * Unlike Bukkit, the type starts as null rather than BALL, and an empty colour list is
         * accepted.
         */
        public FireworkEffect build() {
            return new FireworkEffect(type, colors, fades);
        }
    }
}

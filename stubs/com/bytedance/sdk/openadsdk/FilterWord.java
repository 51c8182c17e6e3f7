// Stand-in for Pangle / TT (com.bytedance.sdk.openadsdk, ad SDK): a "dislike" reason offered for an express ad; only
// its name is kept.
package com.bytedance.sdk.openadsdk;

public class FilterWord {
    private final String name;

    public FilterWord(String id, String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}

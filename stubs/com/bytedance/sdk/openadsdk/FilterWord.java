// Stand-in for Pangle / TT (com.bytedance.sdk.openadsdk, ad SDK): a "dislike" reason offered for an express ad.
package com.bytedance.sdk.openadsdk;

public class FilterWord {
    private final String id;
    private final String name;

    public FilterWord(String id, String name) {
        this.id = id;
        this.name = name;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}

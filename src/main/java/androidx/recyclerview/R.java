package androidx.recyclerview;

public final class R {
    private R() {}

    public static final class attr {
        public static final int fastScrollEnabled = 2130903538;
        public static final int fastScrollHorizontalThumbDrawable = 2130903539;
        public static final int fastScrollHorizontalTrackDrawable = 2130903540;
        public static final int fastScrollVerticalThumbDrawable = 2130903541;
        public static final int fastScrollVerticalTrackDrawable = 2130903542;
        public static final int layoutManager = 2130903696;
        public static final int reverseLayout = 2130904015;
        public static final int recyclerViewStyle;
        public static final int spanCount = 2130904073;
        public static final int stackFromEnd = 2130904085;

        static {
            recyclerViewStyle = 2130904009;
        }

        private attr() {}
    }

    public static final class dimen {
        public static final int fastscroll_default_thickness;
        public static final int fastscroll_margin;
        public static final int fastscroll_minimum_range;
        public static final int item_touch_helper_max_drag_scroll_per_frame;
        public static final int item_touch_helper_swipe_escape_max_velocity;
        public static final int item_touch_helper_swipe_escape_velocity;

        static {
            fastscroll_default_thickness = 2131099897;
            fastscroll_margin = 2131099898;
            fastscroll_minimum_range = 2131099899;
            item_touch_helper_max_drag_scroll_per_frame = 2131099928;
            item_touch_helper_swipe_escape_max_velocity = 2131099929;
            item_touch_helper_swipe_escape_velocity = 2131099930;
        }

        private dimen() {}
    }

    public static final class id {
        public static final int item_touch_helper_previous_elevation;

        static {
            item_touch_helper_previous_elevation = 2131296622;
        }

        private id() {}
    }

    public static final class styleable {
        public static final int RecyclerView_android_clipToPadding;
        public static final int RecyclerView_android_descendantFocusability;
        public static final int RecyclerView_android_orientation;
        public static final int RecyclerView_fastScrollEnabled;
        public static final int RecyclerView_fastScrollHorizontalThumbDrawable;
        public static final int RecyclerView_fastScrollHorizontalTrackDrawable;
        public static final int RecyclerView_fastScrollVerticalThumbDrawable;
        public static final int RecyclerView_fastScrollVerticalTrackDrawable;
        public static final int RecyclerView_layoutManager;
        public static final int RecyclerView_reverseLayout;
        public static final int RecyclerView_spanCount;
        public static final int RecyclerView_stackFromEnd;
        public static final int[] RecyclerView = {16842948, 16842987, 16842993, 2130903538, 2130903539, 2130903540, 2130903541, 2130903542, 2130903696, 2130904015, 2130904073, 2130904085};

        static {
            RecyclerView_android_clipToPadding = 0x00000001;
            RecyclerView_android_descendantFocusability = 0x00000002;
            RecyclerView_android_orientation = 0x00000000;
            RecyclerView_fastScrollEnabled = 0x00000003;
            RecyclerView_fastScrollHorizontalThumbDrawable = 0x00000004;
            RecyclerView_fastScrollHorizontalTrackDrawable = 0x00000005;
            RecyclerView_fastScrollVerticalThumbDrawable = 0x00000006;
            RecyclerView_fastScrollVerticalTrackDrawable = 0x00000007;
            RecyclerView_layoutManager = 0x00000008;
            RecyclerView_reverseLayout = 0x00000009;
            RecyclerView_spanCount = 0x0000000a;
            RecyclerView_stackFromEnd = 0x0000000b;
        }

        private styleable() {}
    }
}

package com.garlario.flickhopper;

/** Automatically generated file. DO NOT MODIFY */
public final class R {
    public static final class array {
        public static final int dates_array=0x7f060000;
    }
    public static final class attr {
    }
    public static final class color {
        public static final int background=0x7f040001;
        public static final int blue=0x7f040008;
        public static final int darkGray=0x7f04000d;
        public static final int green=0x7f040009;
        public static final int lightBlue=0x7f040006;
        public static final int lightGreen=0x7f04000a;
        public static final int lightOrange=0x7f04000c;
        public static final int lightPink=0x7f040004;
        public static final int lightPurple=0x7f040005;
        public static final int lightRed=0x7f040003;
        public static final int lightTeal=0x7f040007;
        public static final int lightYellow=0x7f04000b;
        public static final int ratingBad=0x7f040012;
        public static final int ratingBest=0x7f04000f;
        public static final int ratingGreat=0x7f040010;
        public static final int ratingOk=0x7f040011;
        public static final int ratingPoor=0x7f040013;
        public static final int titleColor=0x7f040000;
        public static final int titleText=0x7f040002;
        public static final int white=0x7f04000e;
    }
    public static final class drawable {
        public static final int app_icon=0x7f020000;
        public static final int background_horiz2=0x7f020001;
        public static final int background_vert2=0x7f020002;
        public static final int go_button=0x7f020003;
        public static final int ic_launcher=0x7f020004;
    }
    public static final class id {
        public static final int btnDone=0x7f070008;
        public static final int btnFindTheaters=0x7f07000e;
        public static final int buttonDone=0x7f070001;
        public static final int cbAddTimeBetweenMovies=0x7f07000f;
        public static final int edtxtZipCode=0x7f07000d;
        public static final int ivBackground=0x7f070009;
        public static final int linearButtonFooter=0x7f070000;
        public static final int linearLayoutAd=0x7f070010;
        public static final int linearLayoutTimeLine=0x7f070017;
        public static final int linearLayoutTips=0x7f07001d;
        public static final int linearLayoutZip=0x7f07000c;
        public static final int loadingScreen=0x7f070011;
        public static final int movieInfo=0x7f070004;
        public static final int movieRating=0x7f070003;
        public static final int movieTitle=0x7f070002;
        public static final int relativeLayoutAll=0x7f070014;
        public static final int relativeLayoutControls=0x7f07000a;
        public static final int scrollViewAll=0x7f070013;
        public static final int scrollViewMovies=0x7f07001b;
        public static final int scrollViewSchedule=0x7f070016;
        public static final int spinner=0x7f07000b;
        public static final int spinningWheel=0x7f070012;
        public static final int tableLayoutResults=0x7f07001c;
        public static final int tableLayoutTimeline=0x7f070019;
        public static final int tableLayoutTimelineTitles=0x7f070018;
        public static final int theaterAddress=0x7f070006;
        public static final int theaterName=0x7f070005;
        public static final int tvHeader=0x7f070007;
        public static final int tvMovieTitle=0x7f07001a;
        public static final int tvSchedule=0x7f070015;
        public static final int tvTip1=0x7f07001f;
        public static final int tvTips=0x7f07001e;
    }
    public static final class layout {
        public static final int listview_footer_movie=0x7f030000;
        public static final int listview_item_movie=0x7f030001;
        public static final int listview_item_theater=0x7f030002;
        public static final int listview_layout_movie=0x7f030003;
        public static final int listview_layout_theater=0x7f030004;
        public static final int main=0x7f030005;
        public static final int progressbar_layout=0x7f030006;
        public static final int table_layout_results=0x7f030007;
    }
    public static final class string {
        public static final int app_name=0x7f050001;
        public static final int button_findtheaters=0x7f050000;
        public static final int date_prompt=0x7f050003;
        public static final int edittext_zipcode=0x7f050002;
    }
}

package com.oblenex.xianglei;

public final class R {
  private R() {}

  public static final class color {
    private color() {}

    public static int launcher_background = 0x7f020004;

    public static int window_background = 0x7f020009;
  }

  public static final class drawable {
    private drawable() {}

    public static int app_logo = 0x7f040000;

    public static int dog_mascot = 0x7f040001;

    public static int ic_launcher_foreground = 0x7f040008;

    public static int ic_launcher_monochrome = 0x7f040009;
  }

  public static final class mipmap {
    private mipmap() {}

    public static int ic_launcher = 0x7f080000;

    public static int ic_launcher_round = 0x7f080001;
  }

  public static final class string {
    private string() {}

    public static int app_name = 0x7f090003;
  }

  public static final class style {
    private style() {}

    public static int Theme_XiangLei = 0x7f0a0009;
  }

  public static final class xml {
    private xml() {}

    public static int data_extraction_rules = 0x7f0c0000;
  }
}

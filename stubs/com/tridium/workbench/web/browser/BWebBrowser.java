// Stand-in for the Niagara host API (com.tridium.workbench.web.browser.BWebBrowser): holds the text
// of the page it loads; nothing is drawn.
package com.tridium.workbench.web.browser;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;

import javax.baja.file.BDataFile;
import javax.baja.sys.Context;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.ui.BWidget;

public class BWebBrowser
  extends BWidget
{
  public void load(BDataFile file, Context cx)
  {
    try { text = new String(file.read(), StandardCharsets.UTF_8); }
    catch (IOException e) { throw new UncheckedIOException(e); }
    loaded = file;
  }

  public String getText() { return text; }

  public String toString() { return text; }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BWebBrowser.class);

  private BDataFile loaded;
  private String text = "";
}

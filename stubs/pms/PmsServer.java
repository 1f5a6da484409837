// Stand-in for the hotel PMS server: a TCP server on a loopback port that speaks the micros record
// format (record ID, '|' then the 14-digit time stamp HHmmssddMMyyyy where there is one, then
// '|' + two-character field ID + data for each field; each record ends with a line feed).
// It sends LS when the driver connects; answers LS with LS while the link is down and LA once up;
// answers the driver's LA with LA (link up) and LE with LE (link down); keeps what LD and LR asked
// for; answers DR with DS, one GI with the swap flag SF for each room it holds occupied, then DE.
// The operator's records (standard input, one a line) are sent as typed; GI / GO / GC lines update
// its room-to-guest state for the rooms (RN, RO) that they name. Run: java -cp <classes> pms.PmsServer <port>
package pms;

import java.io.BufferedReader;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.TreeMap;
import java.util.function.Consumer;

public final class PmsServer
  implements Closeable
{
  public static void main(String[] args) throws Exception
  {
    PmsServer pms = new PmsServer(Integer.parseInt(args[0]));
    pms.setObserver(System.out::println);
    System.out.println("PMS listening on 127.0.0.1:" + pms.getPort() + "; type records to send, e.g. GI|RN101|G#1234|GNSmith");
    BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.ISO_8859_1));
    for (String line = in.readLine(); line != null; line = in.readLine())
    {
      if (!line.trim().isEmpty()) pms.operator(line.trim());
    }
    Thread.currentThread().join();
  }

  /** Listens on the loopback port (0 for any free port). */
  public PmsServer(int port) throws IOException
  {
    server = new ServerSocket(port, 5, InetAddress.getLoopbackAddress());
    Thread t = new Thread(this::acceptLoop, "PMS accept");
    t.setDaemon(true);
    t.start();
  }

  public int getPort() { return server.getLocalPort(); }

  /** Sees each record sent ("> ...") and received ("< ..."), a received one before it is answered. */
  public void setObserver(Consumer<String> o) { observer = o; }

  public synchronized boolean isLinkUp() { return linkUp; }

  /** The connections accepted so far. */
  public synchronized int getConnectionCount() { return connections; }

  /** The fields of the last LD. */
  public synchronized Map<String, String> getLinkDescription() { return new LinkedHashMap<>(linkDescription); }

  /** The field list that LR asked for, by record ID. */
  public synchronized Map<String, String> getLinkRecords() { return new LinkedHashMap<>(linkRecords); }

  /** A record typed by the operator: GI / GO / GC update the rooms, LA / LE wait for the driver's acknowledgement; then it is sent. */
  public synchronized void operator(String record)
  {
    Map<String, String> f = fields(record);
    switch (id(record))
    {
      case "GI":
        if (f.containsKey("RN")) rooms.computeIfAbsent(f.get("RN"), r -> new LinkedHashMap<>()).putAll(without(f, "RN", "SF"));
        break;
      case "GO":
        if (f.containsKey("RN")) rooms.remove(f.get("RN"));
        break;
      case "GC":
        Map<String, String> guest = f.containsKey("RO") ? rooms.remove(f.get("RO")) : null;
        guest = guest == null ? new LinkedHashMap<>() : guest;
        guest.putAll(without(f, "RN", "RO", "SF"));
        if (f.containsKey("RN")) rooms.put(f.get("RN"), guest);
        break;
      case "LA":
        awaitingLaAck = true;
        break;
      case "LE":
        awaitingLeAck = true;
        linkUp = false;
        break;
      default:
        break;
    }
    send(record);
  }

  @Override
  public void close() throws IOException
  {
    server.close();
    synchronized (this) { if (client != null) client.close(); }
  }

  private void acceptLoop()
  {
    while (!server.isClosed())
    {
      try
      {
        Socket s = server.accept();
        synchronized (this)
        {
          if (client != null) client.close();
          client = s;
          out = s.getOutputStream();
          connections++;
          linkUp = false;
          awaitingLaAck = false;
          awaitingLeAck = false;
          send("LS|" + now());
        }
        Thread t = new Thread(() -> readLoop(s), "PMS client");
        t.setDaemon(true);
        t.start();
      }
      catch (IOException e)
      {
        if (!server.isClosed()) System.err.println("PMS: " + e);
      }
    }
  }

  private void readLoop(Socket s)
  {
    try (BufferedReader in = new BufferedReader(new InputStreamReader(s.getInputStream(), StandardCharsets.ISO_8859_1)))
    {
      for (String line = in.readLine(); line != null; line = in.readLine())
      {
        if (!line.isEmpty()) received(line);
      }
    }
    catch (IOException e)
    {
      // the driver closed the connection
    }
  }

  private synchronized void received(String record)
  {
    observe("< " + record);
    Map<String, String> f = fields(record);
    switch (id(record))
    {
      case "LS":
        send((linkUp ? "LA|" : "LS|") + now());
        break;
      case "LA":
        if (awaitingLaAck) awaitingLaAck = false;
        else send("LA|" + now());
        linkUp = true;
        break;
      case "LE":
        linkUp = false;
        if (awaitingLeAck) awaitingLeAck = false;
        else send("LE|" + now());
        break;
      case "LD":
        linkDescription.clear();
        linkDescription.putAll(f);
        break;
      case "LR":
        linkRecords.put(f.get("RI"), f.get("FL"));
        break;
      case "DR":
        send("DS|" + now());
        String list = linkRecords.getOrDefault("GI", "RNG#SF");
        for (Map.Entry<String, Map<String, String>> room : rooms.entrySet())
        {
          StringBuilder gi = new StringBuilder("GI");
          for (int i = 0; i + 2 <= list.length(); i += 2)
          {
            String id = list.substring(i, i + 2);
            String data = id.equals("RN") ? room.getKey() : id.equals("SF") ? "" : room.getValue().get(id);
            if (data != null) gi.append('|').append(id).append(data);
          }
          send(gi.toString());
        }
        send("DE|" + now());
        break;
      default:
        break;
    }
  }

  private void send(String record)
  {
    observe("> " + record);
    if (out == null) return;
    try
    {
      out.write((record + "\n").getBytes(StandardCharsets.ISO_8859_1));
      out.flush();
    }
    catch (IOException e)
    {
      observe("! cannot send: " + e);
    }
  }

  private void observe(String line)
  {
    Consumer<String> o = observer;
    if (o != null) o.accept(line);
  }

  private static String id(String record) { return record.length() < 2 ? "" : record.substring(0, 2); }

  /** The fields of a record by ID (the time stamp is left out). */
  private static Map<String, String> fields(String record)
  {
    Map<String, String> map = new LinkedHashMap<>();
    String[] parts = record.split("\\|");
    for (int i = 1; i < parts.length; i++)
    {
      if (parts[i].length() < 2 || (i == 1 && parts[i].matches("\\d{14}"))) continue;
      map.put(parts[i].substring(0, 2), parts[i].substring(2));
    }
    return map;
  }

  private static Map<String, String> without(Map<String, String> f, String... ids)
  {
    Map<String, String> m = new LinkedHashMap<>(f);
    for (String id : ids) m.remove(id);
    return m;
  }

  private static String now() { return LocalDateTime.now().format(DateTimeFormatter.ofPattern("HHmmssddMMyyyy")); }

  private final ServerSocket server;
  private volatile Consumer<String> observer;
  private Socket client;
  private OutputStream out;
  private int connections;
  private boolean linkUp;
  private boolean awaitingLaAck;
  private boolean awaitingLeAck;
  private final Map<String, String> linkDescription = new LinkedHashMap<>();
  private final Map<String, String> linkRecords = new LinkedHashMap<>();
  private final Map<String, Map<String, String>> rooms = new TreeMap<>();
}

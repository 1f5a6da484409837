// Stand-in for the Niagara host API (com.tridium.ndriver.comm.tcp.TcpComm): a TCP client link to a
// peer, one connection at a time. A message goes over the open connection; only when none is open
// does the comm connect to the message's address. Each message's bytes go out as one record ended
// by a line feed; received bytes are cut at line feeds into records for the factory. A received
// response goes to the request waiting with its tag (when the request's validateResponse says 2);
// every other message goes to the listener.
package com.tridium.ndriver.comm.tcp;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.logging.Level;
import java.util.logging.Logger;

import com.tridium.ndriver.comm.IMessageFactory;
import com.tridium.ndriver.comm.IMessageListener;
import com.tridium.ndriver.comm.NMessage;
import com.tridium.ndriver.datatypes.BIpAddress;

public class TcpComm
{
  public static final byte RECORD_END = '\n';

  public TcpComm(IMessageFactory factory, IMessageListener listener, Logger log)
  {
    this.factory = factory;
    this.listener = listener;
    this.log = log;
  }

  public boolean isConnected() { Socket s = socket; return s != null && !s.isClosed(); }

  /** Opens the connection to the address and starts reading from it. */
  private void connect(BIpAddress address) throws IOException
  {
    Socket s = new Socket();
    s.connect(new InetSocketAddress(address.getIpAddress(), address.getPort()), 5000);
    socket = s;
    out = s.getOutputStream();
    peer = address.toString();
    Thread reader = new Thread(() -> read(s), "TcpComm:" + peer);
    reader.setDaemon(true);
    reader.start();
  }

  public synchronized void close()
  {
    Socket s = socket;
    socket = null;
    if (s == null) return;
    try { s.close(); } catch (IOException e) { log.log(Level.FINE, "Closing " + peer, e); }
  }

  /** Sends the message over the open connection, or to its address, without waiting for an answer. */
  public void sendMessage(NMessage msg) throws Exception
  {
    ByteArrayOutputStream bytes = new ByteArrayOutputStream();
    boolean hasBytes = msg.toOutputStream(bytes);
    synchronized (this)
    {
      if (!isConnected() && msg.getAddress() != null) connect(msg.getAddress());
      if (!isConnected()) throw new IOException("Not connected");
      if (!hasBytes) return;
      bytes.write(RECORD_END);
      log.fine(() -> "TcpComm send: " + msg.toTraceString());
      out.write(bytes.toByteArray());
      out.flush();
    }
  }

  /** Sends the request and waits for its response, sending it again up to its retry count. */
  public NMessage sendRequest(NMessage req) throws Exception
  {
    Object tag = req.getTag();
    Pending pending = new Pending(req);
    if (waiting.putIfAbsent(tag, pending) != null) throw new IOException("A request is already waiting for " + tag);
    try
    {
      for (int attempt = 0; attempt <= req.getRetryCount(); attempt++)
      {
        sendMessage(req);
        NMessage rsp = pending.await(req.getResponseTimeOut());
        if (rsp != null) return rsp;
        log.fine(() -> "TcpComm: no response to " + req.toTraceString());
      }
      throw new IOException("No response to " + req.toTraceString());
    }
    finally { waiting.remove(tag, pending); }
  }

  private void read(Socket s)
  {
    try (InputStream in = s.getInputStream())
    {
      ByteArrayOutputStream record = new ByteArrayOutputStream();
      int b;
      while ((b = in.read()) >= 0)
      {
        if (b != RECORD_END) { record.write(b); continue; }
        byte[] bytes = record.toByteArray();
        record.reset();
        int len = bytes.length;
        if (len > 0 && bytes[len - 1] == '\r') len--;
        if (len > 0) received(java.util.Arrays.copyOf(bytes, len));
      }
    }
    catch (IOException e)
    {
      if (socket == s) log.log(Level.INFO, "TcpComm: connection to " + peer + " lost", e);
    }
    finally
    {
      synchronized (this) { if (socket == s) socket = null; }
    }
  }

  private void received(byte[] record)
  {
    NMessage msg;
    try { msg = factory.makeMessage(record); }
    catch (Exception e)
    {
      log.log(Level.WARNING, "TcpComm: dropped record " + new String(record), e);
      return;
    }
    if (msg == null) return;
    log.fine(() -> "TcpComm received: " + msg.toTraceString());
    if (msg.isResponse())
    {
      Pending p = msg.getTag() == null ? null : waiting.get(msg.getTag());
      if (p != null && p.req.validateResponse(msg) == 2 && p.complete(msg)) return;
    }
    listener.receiveMessage(msg);
  }

  private static final class Pending
  {
    Pending(NMessage req) { this.req = req; }

    synchronized boolean complete(NMessage msg)
    {
      if (rsp != null) return false;
      rsp = msg;
      notifyAll();
      return true;
    }

    synchronized NMessage await(long millis) throws InterruptedException
    {
      long end = System.currentTimeMillis() + millis;
      for (long left = millis; rsp == null && left > 0; left = end - System.currentTimeMillis()) wait(left);
      return rsp;
    }

    final NMessage req;
    NMessage rsp;
  }

  private final IMessageFactory factory;
  private final IMessageListener listener;
  private final Logger log;
  private final Map<Object, Pending> waiting = new ConcurrentHashMap<>();
  private volatile Socket socket;
  private OutputStream out;
  private String peer;
}

/*
 * Sends a byte request over one TCP connection and returns the reply bytes. It connects only when
 * a send finds no open socket. sendAndReceive and connect are synchronized, so one request runs at
 * a time. A failed connect, a failed write and a closed stream all drop the socket, so the next
 * attempt reconnects. sendAsync runs a SendTask on its own thread, and the task hands the reply,
 * or null, to a ResponseCallback.
 */
package app.net2;

import app.screen.core.GameApp;

import com.badlogic.gdx.utils.Disposable;

import java.io.IOException;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.net.Socket;

public class SocketClient implements Disposable {
  private final String host;
  private final int port;
  /**
   * volatile because closeSocket is not synchronized and can run from dispose() on another thread while
   * a request is in progress.
   */
  private volatile Socket sock;

  /**
   * Only stores the address; no connection is opened until sendAndReceive first finds sock null.
   */
  protected SocketClient(String paramString, int paramInt)
  {
    this.host = paramString;
    this.port = paramInt;
    GameApp.getString("project_id");
  }

  /**
   * Close errors are only printed, and sock is set to null in every case, so the next
   * sendAndReceive attempt reconnects.
   */
  private void closeSocket()
  {
    if (this.sock != null)
    {
      try
      {
        this.sock.close();
      }
      catch (IOException localIOException)
      {
        localIOException.printStackTrace();
      }
    }
    this.sock = null;
  }

  /**
   * Uses a 2000 ms connect timeout. On failure the socket is closed and sock stays null, so the
   * calling loop's next pass tries again.
   */
  private synchronized void connect()
  {
    try
    {
      InetSocketAddress localInetSocketAddress = new InetSocketAddress(this.host, this.port);
      this.sock = new Socket();
      this.sock.connect(localInetSocketAddress, 2000);
      return;
    }
    catch (IOException localIOException)
    {
      closeSocket();
    }
  }

  @Override
  public void dispose()
  {
    closeSocket();
  }

  /**
   * Trace from a fresh client: pass 0 finds sock null and connects, and pass 1 writes and reads.
   * If that write or read throws, the socket is dropped and pass 2 reconnects and sends once more.
   * After the last pass's connect the loop ends and returns null.
   */
  public synchronized byte[] sendAndReceive(byte[] paramArrayOfByte)
  {
    // up to three attempts, reconnecting after each failed or unconnected one
    for (int i = 0; i < 3; ++i)
    {
      try
      {
        Socket localSocket = this.sock;
        if (localSocket != null)
        {
          localSocket.getOutputStream().write(paramArrayOfByte);
          InputStream localInputStream = localSocket.getInputStream();
          // Blocks until the first reply byte arrives. A result of -1 means the peer closed the
          // stream, so the socket is dropped and null is returned with no retry.
          int b = localInputStream.read();
          if (b == -1)
          {
            closeSocket();
            return null;
          }
          // The reply is that first byte plus whatever is already buffered. With 9 bytes buffered,
          // k is 9 and the array holds 10 bytes.
          int k = localInputStream.available();
          byte[] arrayOfByte = new byte[k + 1];
          arrayOfByte[0] = (byte)b;
          localInputStream.read(arrayOfByte, 1, k);
          return arrayOfByte;
        }
      }
      catch (IOException localIOException)
      {
        closeSocket();
      }
      connect();
    }
    return null;
  }

  /**
   * Starts a new thread for each call, so the callback runs on that thread and not on the render
   * thread.
   */
  public void sendAsync(SendTask paramSendTask)
  {
    new Thread(paramSendTask).start();
  }

  public static abstract interface ResponseCallback
  {
    public abstract void onResponse(byte[] paramArrayOfByte);
  }

  /**
   * The task sends through GameApp.socket, not through the client that started it, so that field
   * must already be set. The callback receives null when every attempt fails.
   */
  protected static class SendTask
    implements Runnable
  {
    protected final byte[] data;
    private final SocketClient.ResponseCallback callback;

    public SendTask(SocketClient.ResponseCallback paramResponseCallback, byte[] paramArrayOfByte)
    {
      this.data = paramArrayOfByte;
      this.callback = paramResponseCallback;
    }

    @Override
    public void run()
    {
      byte[] arrayOfByte = GameApp.socket.sendAndReceive(this.data);
      this.callback.onResponse(arrayOfByte);
    }
  }
}

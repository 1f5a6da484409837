/*
 * Checks the refusals of the address verify method. A zero port is reported before the empty host,
 * and a host under the invalid top-level domain, which never resolves, fails its lookup. A
 * loopback address passes.
 */
package com.obrelix.micros.datatype;

import com.obrelix.micros.comm.exception.MicrosInvalidIpAddressException;
import com.obrelix.micros.comm.exception.MicrosInvalidPortException;

import java.net.UnknownHostException;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;

import static org.junit.jupiter.api.Assertions.assertDoesNotThrow;
import static org.junit.jupiter.api.Assertions.assertThrows;

class BMicrosIpAddressTest
{
  @Test
  @Timeout(value = 10, threadMode = Timeout.ThreadMode.SEPARATE_THREAD)
  void verifyRefusesBadPortEmptyAddressAndUnknownHost()
  {
    assertThrows(MicrosInvalidPortException.class, () -> new BMicrosIpAddress("", 0).verify(null));
    assertThrows(MicrosInvalidIpAddressException.class, () -> new BMicrosIpAddress("", 5001).verify(null));
    assertThrows(UnknownHostException.class, () -> new BMicrosIpAddress("no-such-host.invalid", 5001).verify(null));
    assertDoesNotThrow(() -> new BMicrosIpAddress("127.0.0.1", 5001).verify(null));
  }
}

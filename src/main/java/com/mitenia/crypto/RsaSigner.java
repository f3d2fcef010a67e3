/*
 * Signs bytes with an RSA private key and verifies signatures with a public key. Both keys are
 * read from PEM, and both methods use SHA1WithRSA from the Bouncy Castle provider, which each
 * method registers before use.
 */
package com.mitenia.crypto;

import java.io.FileReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.security.KeyPair;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.Security;
import java.security.Signature;

import org.bouncycastle.jce.provider.BouncyCastleProvider;
import org.bouncycastle.openssl.PEMReader;

public class RsaSigner {
	public static final String algorithm = "SHA1WithRSA";
	public static final String provider = "BC";

	public static byte[] sign(byte[] data, InputStream privateKey)
			throws Exception {
		// Registering again leaves the provider list unchanged, because addProvider skips a
		// provider name that is already installed.
		Security.addProvider(new BouncyCastleProvider());
		PEMReader pemReader = new PEMReader(new InputStreamReader(privateKey));
		Object o = pemReader.readObject();
		// The PEM must hold a key pair, as an RSA private key does; a lone public key makes this
		// cast throw.
		KeyPair key = (KeyPair) o;
		PrivateKey privateKey2 = key.getPrivate();

		Signature rsa = Signature.getInstance(algorithm, provider);
		rsa.initSign(privateKey2);
		rsa.update(data);

		return rsa.sign();
	}

	public static boolean verify(String message, byte[] signature,
			String fileName) throws Exception {
		Security.addProvider(new BouncyCastleProvider());
		Signature rsa = Signature.getInstance(algorithm, provider);
		PEMReader pemReader = new PEMReader(new FileReader(fileName));
		Object o;
		try {
			o = pemReader.readObject();
		} finally {
			pemReader.close();
		}
		PublicKey publicKey = (PublicKey) o;
		rsa.initVerify(publicKey);
		// The message is encoded with the platform default charset, so it must produce the same
		// bytes that were signed.
		rsa.update(message.getBytes());
		return rsa.verify(signature);

	}
}

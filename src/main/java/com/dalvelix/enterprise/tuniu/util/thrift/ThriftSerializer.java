/*
 * Converts word sync records (SynData) and phrase sync records (DYSynData) to and from Thrift's
 * binary protocol. Every public method funnels into toBytes or fromBytes, which build a new
 * serializer or deserializer on each call, so no protocol objects are shared between calls.
 * deserialize and deserializeDy are aliases of the typed deserializers.
 */
package com.dalvelix.enterprise.tuniu.util.thrift;

import com.dalvelix.enterprise.tuniu.bean.sync.DYSynData;
import com.dalvelix.enterprise.tuniu.bean.sync.SynData;

import java.io.IOException;

import org.apache.thrift.TBase;
import org.apache.thrift.TDeserializer;
import org.apache.thrift.TException;
import org.apache.thrift.TSerializer;
import org.apache.thrift.protocol.TBinaryProtocol;

/**
 * 同步数据（单词SynData、短语DYSynData）与Thrift二进制之间的转换
 */
public class ThriftSerializer {

	@SuppressWarnings("rawtypes")
	private static byte[] toBytes(TBase data) throws TException {
		// A new TSerializer per call keeps its internal buffer from being shared between threads.
		return new TSerializer(new TBinaryProtocol.Factory()).serialize(data);
	}

	@SuppressWarnings("rawtypes")
	private static void fromBytes(TBase data, byte[] bytes) throws TException {
		// deserialize fills the given object in place, so callers create an empty record first and
		// return that same object.
		new TDeserializer(new TBinaryProtocol.Factory()).deserialize(data, bytes);
	}

	public static byte[] serialize(SynData data) throws TException, IOException {
		return toBytes(data);
	}

	public static byte[] serialize(DYSynData data) throws TException, IOException {
		return toBytes(data);
	}

	public static SynData deserializeSynData(byte[] bytes) throws TException {
		SynData data = new SynData();
		fromBytes(data, bytes);
		return data;
	}

	public static SynData deserialize(byte[] bytes) throws TException {
		return deserializeSynData(bytes);
	}

	public static DYSynData deserializeDySynData(byte[] bytes) throws TException {
		DYSynData data = new DYSynData();
		fromBytes(data, bytes);
		return data;
	}

	public static DYSynData deserializeDy(byte[] bytes) throws TException {
		return deserializeDySynData(bytes);
	}
}
